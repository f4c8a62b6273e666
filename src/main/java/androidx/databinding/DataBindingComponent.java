package androidx.databinding;

/**
 * The component the data binding compiler generates for an app. The app's binding adapters
 * (com.aldevik.tribe.ui.databinding.ViewBindingAdaptersKt) are all static, so the component
 * supplies no adapter instances: bindings take it, hand it on, and never ask it for anything.
 */
public interface DataBindingComponent {
}
