package sa

interface d_2: ya.d_2 {
  /**
   * Implementations return the Java class they wrap.
   */
  fun a(): Class<*>
}
