package model

/**
 * One entry of the app's lists: an angel number (title, its text as subtitle, its image address),
 * an hour of menuEspejo's categories, or a search hit with its ordinal icon.
 */
class ListItem(
    var id: String?,
    var title: String?,
    var subtitle: String? = null,
    var imageUrl: String? = null,
    var image: Int? = -1,
    var icon: Int? = null
)
