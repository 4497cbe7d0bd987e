/*
 * Generic mutable box around one value, exposed both as a public field and through a getter and
 * setter.
 */
package app.device2;

public class ValueHolder<T> {
    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
