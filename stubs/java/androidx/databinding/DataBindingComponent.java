// Stand-in for androidx.databinding:databinding-runtime (not served by Maven Central):
// the component interface the generated bindings pass along; it carries nothing here.
package androidx.databinding;

public interface DataBindingComponent {
}
