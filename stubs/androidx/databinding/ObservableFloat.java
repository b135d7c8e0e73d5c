package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's ObservableFloat (databinding-runtime is not served): a
 * float that notifies its callbacks (property id 0) when it changes.
 */
public class ObservableFloat extends BaseObservable {
    private float value;

    public ObservableFloat(float value) {
        this.value = value;
    }

    public float get() {
        return value;
    }

    public void set(float value) {
        if (value != this.value) {
            this.value = value;
            notifyPropertyChanged(0);
        }
    }
}
