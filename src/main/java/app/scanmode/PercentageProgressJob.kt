package app.scanmode

import kotlinx.coroutines.delay

suspend fun runPercentageProgress(animTime: Int, viewModel: ProgressViewModel) {
  val animationTime = 50

  // Fill the bar up to 70 percent, one step every 20 ms
  (0..animTime * animationTime).forEach {
    delay(20L)
    viewModel.progress.value = it * 70 / (animTime * animationTime)
  }
}
