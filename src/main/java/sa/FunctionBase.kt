/*
 * Function type that also reports how many parameters it takes.
 */
package sa

/**
 * Covariant in R, so a FunctionBase of a subtype can stand for its supertype.
 */
interface FunctionBase<out R> : Function<R> {
  val arity: Int
}
