/*
 * Converts an engine event target between a Jackson ObjectNode tree and JsonGenerator output.
 * parse reads each property by name and requires every key except objectType. It turns JSON null
 * into Kotlin null for locator, nodeData and readerDocumentIndexInSpine, and hands nested values
 * to their own types' parsers. serialize writes the same six fields under the same names, but
 * without enclosing braces. The caller must therefore open and close the object around it, as this
 * class does for locator and nodeData.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import locator.SimpleLocatorData
import parsing.LocatorParser
import java.io.IOException

/**
 * The constructor gives objectType the default ENGINE_EVENT_TARGET. parse uses the same value when
 * the key is absent, so both ways of building this class agree on it.
 */
open class EngineEventTargetData(
    val frameworkComponent: EngineEventTargetFrameworkComponent,

    val locator: SimpleLocatorData?,

    val mediaType: String,

    val nodeData: EngineEventTargetXmlElementNodeData?,

    val objectType: EngineEventTargetObjectType = EngineEventTargetObjectType.ENGINE_EVENT_TARGET,

    val readerDocumentIndexInSpine: Int?,
) {
    companion object {
        // Every property except objectType must be present, though some may be JSON null.
        @Throws(IOException::class)
        fun parse(node: ObjectNode): EngineEventTargetData {
        var _frameworkComponent: EngineEventTargetFrameworkComponent? = null
        var _locator: SimpleLocatorData? = null
        var _mediaType: String? = null
        var _nodeData: EngineEventTargetXmlElementNodeData? = null
        var _objectType: EngineEventTargetObjectType? = null
        var _readerDocumentIndexInSpine: Int? = null
            val frameworkComponentNode = node.get("frameworkComponent") ?: throw IOException(
                "JsonParser: Property missing when parsing EngineEventTargetData: 'frameworkComponent'"
            )

            _frameworkComponent = EngineEventTargetFrameworkComponent.parse(frameworkComponentNode)
    
            // A missing locator key is an error, while an explicit JSON null is accepted and gives
            // a null locator. Any other value that is not an object is rejected.
            val locatorNode = node.get("locator")
            if (locatorNode == null) {
                throw IOException("JsonParser: Property missing when parsing EngineEventTargetData: 'locator'")
            } else if (!locatorNode.isNull) {
                if (locatorNode is ObjectNode) {
                    _locator = LocatorParser.parseSimpleLocatorData(locatorNode)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing SimpleLocatorData. Actual: " + locatorNode)
                }
            } else {
                _locator = null
            }
    
            val mediaTypeNode = node.get("mediaType") ?: throw IOException(
                "JsonParser: Property missing when parsing EngineEventTargetData: 'mediaType'"
            )

            // asText is applied without checking the node type, so a JSON number such as 3 becomes
            // the text "3".
            _mediaType = mediaTypeNode.asText()
    
            val nodeDataNode = node.get("nodeData")
            if (nodeDataNode == null) {
                throw IOException("JsonParser: Property missing when parsing EngineEventTargetData: 'nodeData'")
            } else if (!nodeDataNode.isNull) {
                if (nodeDataNode is ObjectNode) {
                    _nodeData = EngineEventTargetXmlElementNodeData.parse(nodeDataNode)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing EngineEventTargetXmlElementNodeData. Actual: " + nodeDataNode)
                }
            } else {
                _nodeData = null
            }
    
            // objectType is the only property that may be absent; in that case parse falls back to
            // the default instead of throwing.
            val objectTypeNode = node.get("objectType")


            if (objectTypeNode != null) {
                _objectType= EngineEventTargetObjectType.parse(objectTypeNode)
            } else {
                _objectType = EngineEventTargetObjectType.ENGINE_EVENT_TARGET;
            }
    
            val readerDocumentIndexInSpineNode = node.get("readerDocumentIndexInSpine")
            if (readerDocumentIndexInSpineNode == null) {
                throw IOException("JsonParser: Property missing when parsing EngineEventTargetData: 'readerDocumentIndexInSpine'")
            } else if (!readerDocumentIndexInSpineNode.isNull) {
                // asInt coerces the node, so a JSON number 4 and the text "4" both give 4.
                _readerDocumentIndexInSpine = readerDocumentIndexInSpineNode.asInt()
            } else {
                _readerDocumentIndexInSpine = null
            }
    
            // mediaType was assigned at the step above, or parse has already thrown, so the !!
            // here cannot fail.
            return EngineEventTargetData(
                
                    frameworkComponent =  _frameworkComponent,
                    locator =  _locator,
                    mediaType =  _mediaType!!,
                    nodeData =  _nodeData,
                    objectType =  _objectType,
                    readerDocumentIndexInSpine =  _readerDocumentIndexInSpine,
            
            )
        }
    
    }

    /**
     * Writes fields only, under the names parse looks up, so the caller must wrap the output in an
     * object. The three nullable fields still write their keys as JSON null, because parse throws
     * when those keys are missing.
     */
    @Throws(IOException::class)
    open fun serialize(generator: JsonGenerator) {
        // _frameworkComponent
        run {
            generator.writeFieldName("frameworkComponent")
            val frameworkComponent = frameworkComponent;
            
            
            frameworkComponent.serialize(generator)
            
        }
        
        
        // _locator
        run {
            generator.writeFieldName("locator")
            val locator = locator;
            
            
            // writeJson writes only the locator's fields, so this block opens and closes the
            // object around it. This matches parse, which requires an object here.
            if (locator != null) {
                generator.writeStartObject();
        locator.writeJson(generator)
                generator.writeEndObject();
        
            } else {
                generator.writeNull()
            }
            
        }
        
        
        // _mediaType
        run {
            generator.writeFieldName("mediaType")
            val mediaType = mediaType;
            
            
            generator.writeString(mediaType)
            
        }
        
        
        // _nodeData
        run {
            generator.writeFieldName("nodeData")
            val nodeData = nodeData;
            
            
            // nodeData.serialize follows the same fields-only rule as this method, which is why it
            // is wrapped in writeStartObject and writeEndObject.
            if (nodeData != null) {
                generator.writeStartObject();
        
                nodeData.serialize(generator)
                generator.writeEndObject();
        
            } else {
                generator.writeNull()
            }
            
        }
        
        
        // _objectType
        run {
            generator.writeFieldName("objectType")
            val objectType = objectType;
            
            
            // objectType is always written, even though parse accepts its absence.
            objectType.serialize(generator)
            
        }
        
        
        // _readerDocumentIndexInSpine
        run {
            generator.writeFieldName("readerDocumentIndexInSpine")
            val readerDocumentIndexInSpine = readerDocumentIndexInSpine;
            
            
            // A null index is written as JSON null rather than left out, so the key parse requires
            // is still there.
            if (readerDocumentIndexInSpine != null) {
                generator.writeNumber(readerDocumentIndexInSpine)
            } else {
                generator.writeNull()
            }
            
        }
        
        
    }

}
