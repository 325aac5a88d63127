package report;

/**
 * A result that ResultEncoder can turn into bytes; its text form is its content.
 */
public interface EncodableResult {
}
