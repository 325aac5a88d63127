/*
 * Wraps a Java class as a Kotlin declaration container. Identity, hashing and text all come from
 * jClass, and listing members always throws.
 */
package sa

class ClassReference(override val jClass: Class<*>) : ClassBasedDeclarationContainer {
  // Listing members needs full Kotlin reflection, which this wrapper goes without.
  override val members: Collection<kotlin.reflect.KCallable<*>>
    get() = throw UnsupportedOperationException("Kotlin reflection is not available")
  /**
   * Equality and hash rest on jClass alone, so wrappers of one class match as keys.
   */
  override fun equals(other: Any?) = other is ClassReference && jClass == other.jClass
  override fun hashCode() = jClass.hashCode()
  /**
   * Class.toString gives "class java.lang.String", and the note is appended to it.
   */
  override fun toString() = "$jClass (Kotlin reflection is not available)"
}
