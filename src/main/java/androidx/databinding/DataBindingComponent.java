package androidx.databinding;

/**
 * Component passed to generated bindings; empty because no layout here uses binding adapters that
 * need an instance (the data-binding compiler would generate it the same way).
 */
public interface DataBindingComponent {
}
