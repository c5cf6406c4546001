/*
 * Stand-in for DataBindingComponent of the data binding runtime (com.android.databinding:library),
 * which no registry here serves. The real one is generated to hold binding adapters; this app has
 * none of its own.
 */
package android.databinding;

public interface DataBindingComponent {
}
