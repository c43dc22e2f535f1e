package com.telnetro.nativebridge.message

import app.bridge2.MessageSerializer
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import kotlin.reflect.KClass
import kotlin.reflect.full.companionObjectInstance
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

/**
 * A channel message whose fields are its constructor parameters: they are written after the type,
 * in declaration order, each value as Jackson writes it (enums of the SDK by their own serialize).
 */
internal abstract class FieldMessage(type: String) : NativeBridgeMessage(type) {
    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
        val properties = this::class.memberProperties.associateBy { it.name }
        for (parameter in this::class.primaryConstructor?.parameters.orEmpty()) {
            val value = properties[parameter.name]?.getter?.call(this) ?: continue
            generator.writeFieldName(parameter.name)
            BridgeFields.writeValue(generator, value)
        }
    }
}

internal object BridgeFields {
    fun writeValue(generator: JsonGenerator, value: Any) {
        val serialize = value.javaClass.methods.firstOrNull {
            it.name == "serialize" && it.parameterTypes.contentEquals(arrayOf(JsonGenerator::class.java))
        }
        if (value is Enum<*> && serialize != null) {
            serialize.invoke(value, generator)
        } else {
            generator.codec = MessageSerializer.objectMapper
            generator.writeObject(value)
        }
    }

    /**
     * Builds an incoming message of [kClass] from its JSON object: each constructor parameter is
     * read from the field of its name, through the type's own parse when it has one. A missing
     * field is left to the parameter's default, or is null where the type allows it.
     */
    @Throws(IOException::class)
    fun <T : Any> parse(kClass: KClass<T>, node: ObjectNode): T {
        val constructor = kClass.primaryConstructor
            ?: return kClass.objectInstance ?: throw IOException("JsonParser: cannot build ${kClass.simpleName}")
        val arguments = constructor.parameters.mapNotNull { parameter ->
            val field = node[parameter.name]
            when {
                field != null && !field.isNull -> parameter to readValue(parameter.type.classifier as? KClass<*>, parameter.type.javaType, field)
                parameter.isOptional -> null
                parameter.type.isMarkedNullable -> parameter to null
                else -> throw IOException("JsonParser: Property missing when parsing ${kClass.simpleName}: '${parameter.name}'")
            }
        }.toMap()
        return constructor.callBy(arguments)
    }

    private fun readValue(kClass: KClass<*>?, javaType: java.lang.reflect.Type, node: JsonNode): Any? {
        val companion = kClass?.companionObjectInstance
        val parse = companion?.javaClass?.methods?.firstOrNull {
            it.name == "parse" && it.parameterTypes.size == 1 && it.parameterTypes[0].isAssignableFrom(node.javaClass)
        }
        if (parse != null) return parse.invoke(companion, node)
        val mapper = MessageSerializer.objectMapper
        return mapper.convertValue(node, mapper.typeFactory.constructType(javaType))
    }
}
