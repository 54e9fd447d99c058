/*
 * Callback that turns a subject and a float into a result object.
 */
package unnamed;

public interface FloatTransform {
    Object transform(TransformSubject subject, float v);
}
