package sa

/**
 * Covariant in R, so an h_2 of a subtype can stand for its supertype.
 */
interface h_2<out R> : Function<R> {
  val arity: Int
}
