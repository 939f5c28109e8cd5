package com.pelvifen.core.fonts.googlefont

/**
 * Builds the query string of a Google Fonts provider request. With no attribute set the query is
 * just the family name; otherwise it is "name=<family>" followed by each set attribute as
 * "&key=value" (weight, width, italic, besteffort). Values are taken as given: Fonts keeps
 * them within the provider's ranges.
 */
class QueryBuilder(private val familyName: String) {

    private var width: Float? = null
    private var weight: Int? = null
    private var italic: Float? = null
    private var bestEffort: Boolean? = null

    fun withWidth(width: Int): QueryBuilder {
        this.width = width.toFloat()
        return this
    }

    fun withWeight(weight: Int): QueryBuilder {
        this.weight = weight
        return this
    }

    fun withItalic(italic: Float): QueryBuilder {
        this.italic = italic
        return this
    }

    fun withBestEffort(bestEffort: Boolean): QueryBuilder {
        this.bestEffort = bestEffort
        return this
    }

    fun build(): String {
        if (weight == null && width == null && italic == null && bestEffort == null) {
            return familyName
        }
        val query = StringBuilder("name=").append(familyName)
        weight?.let { query.append("&weight=").append(it) }
        width?.let { query.append("&width=").append(it) }
        italic?.let { query.append("&italic=").append(it) }
        bestEffort?.let { query.append("&besteffort=").append(it) }
        return query.toString()
    }
}
