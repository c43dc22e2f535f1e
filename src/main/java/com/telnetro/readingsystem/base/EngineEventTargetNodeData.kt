/*
 * Models a node that carries a node type and an optional parent, forming a chain of parent links,
 * and converts it to and from Jackson JSON. parse reads nodeType with a fallback to UNKNOWN and
 * requires a parent key. When that key holds an object, the object's nodeType text picks which
 * class parses it, and parsing recurses until a JSON null parent ends the chain. serialize writes
 * the two fields without braces and wraps the parent in its own object, so it walks up the chain
 * in the same way.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * nodeType and parent are plain constructor parameters, so subclasses can pass them through. The
 * two vals declared after the companion object store them.
 */
open class EngineEventTargetNodeData(
    nodeType: EngineEventTargetNodeType = EngineEventTargetNodeType.UNKNOWN,
    parent: EngineEventTargetNodeData?
) {
    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): EngineEventTargetNodeData {
        var _nodeType: EngineEventTargetNodeType? = null
        var _parent: EngineEventTargetNodeData? = null
            
            // Unlike parent, nodeType may be absent, and it then defaults to UNKNOWN, matching the
            // constructor default.
            val nodeTypeNode = node.get("nodeType") 
            if (nodeTypeNode != null) {
                _nodeType= EngineEventTargetNodeType.parse(nodeTypeNode)
            } else {
                _nodeType = EngineEventTargetNodeType.UNKNOWN;
            }
    
        val parentNode = node.get("parent") ?: throw IOException(
                "JsonParser: Property missing when parsing EngineEventTargetNodeData: 'parent'"
            )
            if (!parentNode.isNull) {
                if (parentNode is ObjectNode) {
                    
                    // The parent's nodeType value selects the subtype to parse.
                    val value: String? = parentNode["nodeType"].asText()
                    // Matching is on text, so a numeric nodeType 1 and the string "1" take the
                    // same branch. Any value other than the three listed is rejected rather than
                    // parsed as the base type.
                    when(value) {
                        
                            
                            "0" -> {
                            // Each branch's result is assignable to _parent, so a chain may mix
                            // this class with the two classes named in the other branches.
                            val response = EngineEventTargetNodeData.parse(parentNode)
                            _parent = response
                            }
                            
                            "101" -> {
                            val response = SyncMediaEngineEventTargetXmlElementNodeData.parse(parentNode)
                            _parent = response
                            }
                            
                            "1" -> {
                            val response = EngineEventTargetXmlElementNodeData.parse(parentNode)
                            _parent = response
                            }
                            else -> { throw IOException("JsonParser: Unknown subtype value when parsing EngineEventTargetNodeData: \'" + value + '\'') }
                        
                    }
                } else {
                    throw IOException("JsonParser: Expected an object when parsing EngineEventTargetNodeData. Actual: " + parentNode)
                }
            } else {
                _parent = null
            }
    
            return EngineEventTargetNodeData(
                
                    nodeType =  _nodeType,
                    parent =  _parent,
            
            )
        }
    
    }

    // _nodeType
                val nodeType = nodeType
        
    // _parent
                val parent = parent
        

    /**
     * parent.serialize dispatches on the runtime type, so a subclass parent also writes its extra
     * fields inside its object.
     */
    @Throws(IOException::class)
    open fun serialize(generator: JsonGenerator) {
        // _nodeType
        run {
            generator.writeFieldName("nodeType")
            val nodeType = nodeType;
            
            
            nodeType.serialize(generator)
            
        }
        
        
        // _parent
        run {
            generator.writeFieldName("parent")
            val parent = parent;
            
            
            // The parent gets its own braces because serialize writes fields only. A null parent
            // still writes the key, since parse throws when it is missing.
            if (parent != null) {
                generator.writeStartObject();
        
                parent.serialize(generator)
                generator.writeEndObject();
        
            } else {
                generator.writeNull()
            }
            
        }
        
        
    }

}
