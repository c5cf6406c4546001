/*
 * Checks the item_app binding: a row shows its model's app name and follows later renames, and
 * bind rejects a view not inflated from that layout.
 */
package sylelio.taufiq.verticher.databinding;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sylelio.taufiq.verticher.R;
import sylelio.taufiq.verticher.model.AppModel;

import static org.junit.Assert.assertEquals;
import static sylelio.taufiq.verticher.activity.MainActivityTest.idle;

@RunWith(RobolectricTestRunner.class)
public class ItemAppBindingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rowShowsItsAppAndFollowsItsRenames() {
        // Inflated unattached under a throwaway parent; DataBindingUtil finds the binding class
        // from the layout name item_app.
        ItemAppBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_app, new LinearLayout(context), false);
        AppModel app = new AppModel();
        app.setAppName("Camera");
        binding.setApp(app);
        // Runs the bindings now instead of waiting for the posted rebind.
        binding.executePendingBindings();
        assertEquals("Camera", binding.textViewAppName.getText().toString());

        app.setAppName("Photos");
        // The rename notifies the binding, which posts a rebind; idling the looper runs it.
        idle();
        assertEquals("Photos", binding.textViewAppName.getText().toString());
    }

    @Test(expected = RuntimeException.class)
    public void bindRefusesAViewNotInflatedFromItemApp() {
        // A new LinearLayout carries no layout tag, so bind throws.
        ItemAppBinding.bind(new LinearLayout(context));
    }
}
