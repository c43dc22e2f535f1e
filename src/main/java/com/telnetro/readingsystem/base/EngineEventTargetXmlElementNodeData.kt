/*
 * Extends the generic node with an XML element's name, optional namespace URI, optional prefix and
 * attribute list, and reads and writes them as Jackson JSON. parse fills the inherited nodeType
 * and parent first, with nodeType falling back to XML_ELEMENT and every parent parsed as this same
 * class. It then reads the element's own fields, and each of their keys must be present. serialize
 * calls the base method first, so one open object receives nodeType and parent and then
 * attributes, namespaceURI, nodeName and prefix, all without enclosing braces.
 */
package com.telnetro.readingsystem.base

import app.range.AttributeData
import parsing.JsonParsers
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * parent is narrowed to this class, so a chain built through this constructor holds only element
 * nodes. The superclass stores the parent under its wider type.
 */
open class EngineEventTargetXmlElementNodeData(
    nodeType: EngineEventTargetNodeType = EngineEventTargetNodeType.XML_ELEMENT,
    parent: EngineEventTargetXmlElementNodeData?,
    val attributes: List<AttributeData>,
    val namespaceURI: String?,
    val nodeName: String,
    val prefix: String?
) : EngineEventTargetNodeData(nodeType = nodeType, parent = parent)  {
    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): EngineEventTargetXmlElementNodeData {
        var _nodeType: EngineEventTargetNodeType? = null
        var _parent: EngineEventTargetXmlElementNodeData? = null
        var _attributes: List<AttributeData>? = null
        var _namespaceURI: String? = null
        var _nodeName: String? = null
        var _prefix: String? = null
            
            // The default here is XML_ELEMENT, not the UNKNOWN that the base parse uses.
            val nodeTypeNode = node.get("nodeType") 
            if (nodeTypeNode != null) {
                _nodeType= EngineEventTargetNodeType.parse(nodeTypeNode)
            } else {
                _nodeType = EngineEventTargetNodeType.XML_ELEMENT;
            }
    
        val parentNode = node.get("parent") ?: throw IOException(
                "JsonParser: Property missing when parsing EngineEventTargetXmlElementNodeData: 'parent'"
            )

            // Unlike the base parse, this one never inspects the parent's nodeType. Any parent
            // object is parsed as this class, recursing until a JSON null parent is reached.
            if (!parentNode.isNull) {
                if (parentNode is ObjectNode) {
                    val response = EngineEventTargetXmlElementNodeData.parse(parentNode)
                    _parent = response
                } else {
                    throw IOException("JsonParser: Expected an object when parsing EngineEventTargetXmlElementNodeData. Actual: " + parentNode)
                }
            } else {
                _parent = null
            }
    
            // The attributes key must be present. Each element must be an object and is parsed in
            // order by JsonParsers.parseAttributeData, so an empty array gives an empty list.
            val attributesNode = node.get("attributes") ?: throw IOException(
                "JsonParser: Property missing when parsing EngineEventTargetXmlElementNodeData: 'attributes'"
            )
            val temp_arr = ArrayList<AttributeData>()
            for (parentNode in attributesNode) {
                if (parentNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing AttributeData. Actual: " + parentNode)
                }
                val listItem = JsonParsers.parseAttributeData(parentNode)
                temp_arr.add(listItem)
            }
            _attributes = temp_arr
    
            // namespaceURI and prefix must exist as keys, but a JSON null maps to a Kotlin null.
            val namespaceURINode = node.get("namespaceURI") ?: throw IOException(
                "JsonParser: Property missing when parsing EngineEventTargetXmlElementNodeData: 'namespaceURI'"
            )
            if (!namespaceURINode.isNull) {
                _namespaceURI = namespaceURINode.asText()
            } else {
                _namespaceURI = null
            }
    
            val nodeNameNode = node.get("nodeName") ?: throw IOException(
                "JsonParser: Property missing when parsing EngineEventTargetXmlElementNodeData: 'nodeName'"
            )
            // nodeName has no null branch, unlike namespaceURI and prefix, because the property is
            // not nullable.
            _nodeName = nodeNameNode.asText()
    
            val prefixNode = node.get("prefix") ?: throw IOException(
                "JsonParser: Property missing when parsing EngineEventTargetXmlElementNodeData: 'prefix'"
            )
            if (!prefixNode.isNull) {
                _prefix = prefixNode.asText()
            } else {
                _prefix = null
            }
    
            // _nodeName was assigned above, or parse has already thrown, so the !! cannot fail.
            return EngineEventTargetXmlElementNodeData(
                
                    nodeType =  _nodeType,
                    parent =  _parent,
                    attributes =  _attributes,
                    namespaceURI =  _namespaceURI,
                    nodeName =  _nodeName!!,
                    prefix =  _prefix,
            
            )
        }
    
    }

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
        // super writes nodeType and the whole parent chain into the object the caller opened, and
        // the element fields follow in that same object.
        super.serialize(generator)
        
        // _attributes
        run {
            generator.writeFieldName("attributes")
            val attributes = attributes;
            
            
            // An array is always written, even an empty one, because parse requires the key. Each
            // item writes fields only, so it gets its own braces.
            generator.writeStartArray()
            for (item in attributes) {
                generator.writeStartObject();
        
                item.serialize(generator)
                generator.writeEndObject();
        
            }
            generator.writeEndArray()
            
        }
        
        
        // _namespaceURI
        run {
            generator.writeFieldName("namespaceURI")
            val namespaceURI = namespaceURI;
            
            
            // A null value is written as JSON null so that the key parse requires is still
            // present.
            if (namespaceURI != null) {
                generator.writeString(namespaceURI)
            } else {
                generator.writeNull()
            }
            
        }
        
        
        // _nodeName
        run {
            generator.writeFieldName("nodeName")
            val nodeName = nodeName;
            
            
            generator.writeString(nodeName)
            
        }
        
        
        // _prefix
        run {
            generator.writeFieldName("prefix")
            val prefix = prefix;
            
            
            if (prefix != null) {
                generator.writeString(prefix)
            } else {
                generator.writeNull()
            }
            
        }
        
        
    }

}
