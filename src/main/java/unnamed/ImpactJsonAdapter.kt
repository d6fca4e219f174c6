/*
 * Converts an Impact to and from a JSON object with twelve keys. The String, Int and Array<String>
 * sub-adapters are fetched from Moshi once, when the adapter is built, and reused for every field
 * of that type. fromJson accepts keys in any order and ignores unknown ones. It fills nullable
 * locals and builds the Impact only after the object closes and all twelve values are present.
 * toJson writes the same twelve keys in a fixed order, so its output can be read back by fromJson.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ImpactJsonAdapter(moshi: Moshi) : JsonAdapter<Impact>() {

    /**
     * selectName returns a key's position in this list, so the order must match the when branches
     * in fromJson. For example, "currency_symbol" is index 5, which sets currencySymbol. Adding or
     * reordering a key means updating those branches too.
     */
    private val options = JsonReader.Options.of("id", "name", "icon", "color", "style", "currency_symbol", "amount", "organization_ids", "formula", "description", "info", "points_per_impact")
    /**
     * One String adapter serves all nine string fields.
     */
    private val stringAdapter = moshi.adapter<String>(
            String::class.java,
            emptySet(), "id")
    /**
     * javaPrimitiveType gives the primitive int class. This adapter reads and writes amount and
     * pointsPerImpact.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType,
                emptySet(), "amount")

    /**
     * Types.arrayOf builds the String[] type, so Moshi returns an adapter that reads a JSON array
     * of strings.
     */
    private val arrayOfStringAdapter = moshi.adapter<Array<String>>(
            Types.arrayOf(String::class.java),
            emptySet(), "organizationIds")



    /**
     * The capacity 28 matches the finished text: "GeneratedJsonAdapter(" is 21 chars, "Impact" is
     * 6 and ")" is 1.
     */
    override fun toString() = buildString(28) {
        append("GeneratedJsonAdapter(").append("Impact").append(')')
    }

    override fun fromJson(reader: JsonReader): Impact {
        // Each local starts null, so after the loop a null means its key never appeared.
        var id: String? = null
        var name: String? = null
        var icon: String? = null
        var color: String? = null
        var style: String? = null
        var currencySymbol: String? = null
        var amount: Int? = null
        var organizationIds: Array<String>? = null
        var formula: String? = null
        var description: String? = null
        var info: String? = null
        var pointsPerImpact: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, its branch runs again and the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, naming both the property and its JSON key.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> icon = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon", "icon", reader)
                3 -> color = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("color", "color", reader)
                4 -> style = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("style", "style", reader)
                5 -> currencySymbol = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currencySymbol", "currency_symbol", reader)
                6 -> amount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "amount", reader)
                7 -> organizationIds = arrayOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("organizationIds", "organization_ids", reader)
                8 -> formula = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("formula", "formula", reader)
                9 -> description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                10 -> info = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("info", "info", reader)
                11 -> pointsPerImpact = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pointsPerImpact", "points_per_impact", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key, so
                    // extra server fields are ignored.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader is positioned after this object for any caller
        // reading further.
        reader.endObject()
        // A missing key is reported only here, after the whole object has been read. For example,
        // an object without "info" throws missingProperty for info.
        return Impact(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                color = color ?: throw Util.missingProperty("color", "color", reader),
                style = style ?: throw Util.missingProperty("style", "style", reader),
                currencySymbol = currencySymbol ?: throw Util.missingProperty("currencySymbol", "currency_symbol", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                organizationIds = organizationIds ?: throw Util.missingProperty("organizationIds", "organization_ids", reader),
                formula = formula ?: throw Util.missingProperty("formula", "formula", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                info = info ?: throw Util.missingProperty("info", "info", reader),
                pointsPerImpact = pointsPerImpact ?: throw Util.missingProperty("pointsPerImpact", "points_per_impact", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Impact?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written under the same snake_case names that fromJson accepts, each through
        // the same sub-adapter used for reading.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.name("style")
        stringAdapter.toJson(writer, value.style)
        writer.name("currency_symbol")
        stringAdapter.toJson(writer, value.currencySymbol)
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("organization_ids")
        arrayOfStringAdapter.toJson(writer, value.organizationIds)
        writer.name("formula")
        stringAdapter.toJson(writer, value.formula)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("info")
        stringAdapter.toJson(writer, value.info)
        writer.name("points_per_impact")
        intAdapter.toJson(writer, value.pointsPerImpact)
        writer.endObject()
    }

}
