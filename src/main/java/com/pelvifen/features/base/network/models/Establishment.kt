/*
 * Holds an establishment record as immutable values: scalar fields such as id, name, slogan and an
 * update timestamp kept as a raw string, plus lists of domain objects for menu types,
 * advertisements, descriptions, happenings, pictures, settings, rotations, order sectors, price
 * names and tags, and one visual identity object.
 */
package com.pelvifen.features.base.network.models

import com.pelvifen.lanlelor.domain.Descriptions
import com.pelvifen.lanlelor.domain.EstablishmentAdvertisements
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes
import com.pelvifen.lanlelor.domain.Happenings
import com.pelvifen.lanlelor.domain.OrderSector
import com.pelvifen.lanlelor.domain.Pictures
import com.pelvifen.lanlelor.domain.PriceNames
import com.pelvifen.lanlelor.domain.Rotations
import com.pelvifen.lanlelor.domain.Settings
import com.pelvifen.lanlelor.domain.Tags
import com.pelvifen.lanlelor.domain.VisualIdentities

/**
 * All sixteen properties are non-nullable and feed the generated equals, hashCode and copy, so two
 * instances compare equal only when every list matches element by element.
 */
data class Establishment(
    val id: Int,
    val name: String,
    val slogan: String,
    val updated_at: String,
    val has_picture: Boolean,
    val establishment_menu_types: List<EstablishmentMenuTypes>,
    val establishment_advertisements: List<EstablishmentAdvertisements>,
    val descriptions: List<Descriptions>,
    val happenings: List<Happenings>,
    val pictures: List<Pictures>,
    val visual_identity: VisualIdentities,
    val settings: List<Settings>,
    val rotations: List<Rotations>,
    val order_sectors: List<OrderSector>,
    val price_names: List<PriceNames>,
    val tags: List<Tags>
)
