package androidx.databinding;

/**
 * The app's binding component. The Android build generates this interface for each app, with one
 * getter per class that holds instance binding adapters; the app has none, so it stays empty.
 */
public interface DataBindingComponent {
}
