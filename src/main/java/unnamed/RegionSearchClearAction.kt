package unnamed

/** The submit page's region search clear button: empties the search text and its matches. */
class RegionSearchClearAction(
    val uploader: ImageUploader,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        uploader.updateText("")
    }
}
