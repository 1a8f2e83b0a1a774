/*
 * Deletes a submission through the view model's API service and reports the outcome through
 * exactly one of the two callbacks.
 */
package unnamed

suspend fun DeleteSubmissionCoroutine(
    repository: SubmissionsViewModel,
    submissionId: Int,
    onSuccess: () -> Unit,
    onError: (String) -> Unit
) {
    try {
        val response = repository.apiService.deleteSubmission(submissionId)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            // Both 0 and 200 count as success; any other code reports the server message or the
            // fallback text.
            if (body.code != 0 && body.code != 200) {
                onError(body.message ?: "删除失败")
            } else {
                // 删除成功后立即调用 refresh()
                repository.refresh()
                // onSuccess runs only after refresh() returns.
                onSuccess()
            }
        } else {
            onError(ErrorMessages.fromResponse(response, "删除失败"))
        }
    } catch (e: Exception) {
        // Network and parsing exceptions also end here.
        onError(ErrorMessages.fromException(e, "删除失败"))
    }
}
