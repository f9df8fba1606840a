// Stand-in for the interface that the data binding compiler generates for the app: it has no binding adapters, so no members.
package androidx.databinding;

public interface DataBindingComponent {
}
