package sa

interface d_2: kotlin.reflect.KDeclarationContainer {
  /**
   * Implementations return the Java class they wrap.
   */
  fun a(): Class<*>
}
