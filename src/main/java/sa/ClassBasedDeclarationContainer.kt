/*
 * Ties a Kotlin declaration container to a backing Java class.
 */
package sa

interface ClassBasedDeclarationContainer: kotlin.reflect.KDeclarationContainer {
  /**
   * Implementations return the Java class they wrap.
   */
  val jClass: Class<*>
}
