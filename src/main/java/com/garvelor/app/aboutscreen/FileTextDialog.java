/*
 * Shows a dialog whose message is an app asset file read as UTF-8, parsed as HTML and linkified,
 * with the title and asset name taken from the fragment arguments. onCreateDialog builds the
 * Material alert dialog, and onStart later makes links in its message view clickable, because that
 * view exists only once the dialog is shown.
 */
package com.garvelor.app.aboutscreen;

import android.app.Dialog;
import android.os.BaseBundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import licenses.DismissClickListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.text.Charsets;

public final class FileTextDialog extends DialogFragment {

    public static final int DEFAULT_STYLE = 0;

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The alert dialog shows its message in the platform's android.R.id.message TextView;
        // without a movement method, link spans would not respond to taps.
        TextView textView = dialog != null ? (TextView) dialog.findViewById(android.R.id.message) : null;
        if (textView == null) return;
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        if (getActivity() == null) {
            throw new IllegalStateException("Activity cannot be null");
        }

        BaseBundle arguments = requireArguments();
        String title = arguments.getString("ARG_TITLE");
        String fileName = arguments.getString("ARG_KEY_FILE", "");

        String text;
        try {
            InputStream inputStream = requireContext().getAssets().open(fileName);
            try (Reader reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192)) {
                StringWriter writer = new StringWriter();
                char[] buffer = new char[8192];
                int read;
                // read returns -1 at end of stream, so each pass copies a chunk of up to 8192
                // characters until the whole file is in the writer.
                while ((read = reader.read(buffer)) >= 0) {
                    writer.write(buffer, 0, read);
                }
                text = writer.toString();
            }
        } catch (Throwable e) {
            // sneakyThrow never returns, so it rethrows the checked IOException from open or read
            // unwrapped, and the throw keyword satisfies the compiler.
            throw sneakyThrow(e);
        }

        // Flag 0 is the legacy HTML mode; the SpannableString copy is mutable so Linkify can add
        // link spans.
        SpannableString spannableString = new SpannableString(Html.fromHtml(text, 0));
        Linkify.addLinks(spannableString, Linkify.ALL);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.setTitle(title);
        builder.setMessage(spannableString);
        builder.setPositiveButton(android.R.string.ok, new DismissClickListener(0));
        return builder.create();
    }

    // Rethrows any throwable, including checked exceptions, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
