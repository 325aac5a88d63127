package app.util2

/**
 * Display names of the look-alike avatars shipped under assets/avatars/, by avatar id and then by
 * language ("en", "ru", as [AppUtils.currentLanguage] answers). The avatars are placeholder
 * pictures, one coloured shape each, and the names describe them.
 */
object AvatarNameMap {

  val names: Map<String, Map<String, String>> = mapOf(
    "avatar_01" to mapOf("en" to "Red Circle", "ru" to "Красный Круг"),
    "avatar_02" to mapOf("en" to "Blue Square", "ru" to "Синий Квадрат"),
    "avatar_03" to mapOf("en" to "Green Triangle", "ru" to "Зелёный Треугольник"),
    "avatar_04" to mapOf("en" to "Yellow Diamond", "ru" to "Жёлтый Ромб"),
    "avatar_05" to mapOf("en" to "Purple Star", "ru" to "Фиолетовая Звезда"),
    "avatar_06" to mapOf("en" to "Orange Pill", "ru" to "Оранжевая Капсула"),
    "avatar_07" to mapOf("en" to "Teal Hexagon", "ru" to "Бирюзовый Шестиугольник"),
    "avatar_08" to mapOf("en" to "Brown Cross", "ru" to "Коричневый Крест")
  )
}
