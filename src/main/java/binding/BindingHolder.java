package binding;

/** Marks the app's view-binding classes (each holds the views of one layout). */
public interface BindingHolder {
}
