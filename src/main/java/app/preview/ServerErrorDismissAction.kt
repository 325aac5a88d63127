package app.preview

/** OK of the server-error alert: the same as the face-not-found alert's, it leaves the preview. */
typealias ServerErrorDismissAction = FaceNotFoundDismissAction
