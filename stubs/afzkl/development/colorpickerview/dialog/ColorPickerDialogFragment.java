// Stand-in for the colour-picker dialog library, which is not served by any
// reachable repository: a plain dialog with RGB(A) sliders built in code.
package afzkl.development.colorpickerview.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Builds plain red, green and blue sliders, an optional alpha slider and a colour swatch in code,
 * instead of the library's own colour picker view and layout.
 */
@SuppressWarnings("deprecation")
public class ColorPickerDialogFragment extends DialogFragment {
    public interface ColorPickerDialogListener {
        void onColorSelected(int dialogId, int color);

        void onDialogDismissed(int dialogId);
    }

    private final SeekBar[] bars = new SeekBar[4];
    private View swatch;

    public static ColorPickerDialogFragment newInstance(int dialogId, String title,
            String okButtonText, int initialColor, boolean showAlphaSlider) {
        Bundle b = new Bundle();
        b.putInt("id", dialogId);
        b.putString("title", title);
        b.putString("ok", okButtonText);
        b.putInt("color", initialColor);
        b.putBoolean("alpha", showAlphaSlider);
        ColorPickerDialogFragment f = new ColorPickerDialogFragment();
        f.setArguments(b);
        return f;
    }

    private int color() {
        return Color.argb(bars[3] == null ? 255 : bars[3].getProgress(),
                bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        Bundle args = getArguments();
        String title = args.getString("title");
        if (title != null && getDialog() != null) {
            getDialog().setTitle(title);
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int c = args.getInt("color");
        int[] values = {Color.red(c), Color.green(c), Color.blue(c), Color.alpha(c)};
        SeekBar.OnSeekBarChangeListener l = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (swatch != null) {
                    swatch.setBackgroundColor(color());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        for (int i = 0; i < (args.getBoolean("alpha") ? 4 : 3); i++) {
            SeekBar bar = new SeekBar(getActivity());
            bar.setMax(255);
            bar.setProgress(values[i]);
            bar.setOnSeekBarChangeListener(l);
            bars[i] = bar;
            root.addView(bar);
        }
        swatch = new View(getActivity());
        swatch.setBackgroundColor(color());
        root.addView(swatch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        Button ok = new Button(getActivity());
        String text = args.getString("ok");
        ok.setText(text == null ? "OK" : text);
        ok.setOnClickListener(v -> {
            ((ColorPickerDialogListener) getActivity()).onColorSelected(args.getInt("id"), color());
            dismiss();
        });
        root.addView(ok);
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof ColorPickerDialogListener) {
            ((ColorPickerDialogListener) getActivity()).onDialogDismissed(getArguments().getInt("id"));
        }
    }
}
