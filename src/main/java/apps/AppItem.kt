package apps

/**
 * One of the other apps listed on the menu: its title, bundled image name, store link, package
 * name and image address.
 */
class AppItem(
    var title: String?,
    var image: String?,
    var link: String?,
    var appId: String?,
    var imgLink: String?
)
