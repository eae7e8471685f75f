/*
 * A list row with a text field whose trimmed contents are stored in the attributes manager as a
 * text resolved attribute each time the text changes. The one-argument binding sets the hint and
 * default text and installs the watcher. The two-argument binding runs it, then puts in the stored
 * text or the default.
 */
package com.velvotia.stratusperson.requestInterpreter.overview.viewHolders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.TextResolvedAttribute;

public class TextViewHolder extends OverviewViewHolder {

    private EditText editText;
    private TextWatcher textWatcher;

    public TextViewHolder(View itemView) {
        super(itemView);
        editText = (EditText) itemView.findViewById(R.id.overview_row_edit_text);
    }

    @Override
    public void bindView(final Attribute attribute) {
        super.bindView(attribute);
        // The watcher of a previous binding goes first, so text set here or typed later is stored
        // only under this attribute.
        editText.removeTextChangedListener(textWatcher);
        itemView.setClickable(false);
        editText.setHint(attribute.getDisplayName());
        // Text that is blank after trimming counts as no default; for example "  " leaves the
        // field empty.
        if (attribute.getDefaultText() != null && !attribute.getDefaultText().trim().isEmpty()) {
            editText.setText(attribute.getDefaultText());
        } else {
            editText.setText("");
        }
        // Kept in a field so that the next binding of this reused holder can remove it.
        editText.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit replaces the value stored under this attribute's id; typing " abc "
                // stores "abc".
                final String data = s.toString().trim();
                // The anonymous subclass reports the trimmed text as its only display value, which
                // the two-argument binding reads back at index 0.
                TextViewHolder.this.attributesManager.putResolvedAttribute(attribute.getAttributeId(), new TextResolvedAttribute(attribute, data) {
                    @Override
                    public String[] getResolvedDisplayValues() {
                        return new String[]{data};
                    }
                });
            }
        });
    }

    @Override
    public void bindView(Attribute attribute, ResolvedAttribute resolvedAttribute) {
        super.bindView(attribute, resolvedAttribute);
        // The watcher is installed by this call, so the setText below fires it and stores the
        // shown text under this attribute.
        bindView(attribute); // let this do the bulk of the work
        if (resolvedAttribute != null) {
            editText.setText(resolvedAttribute.getResolvedDisplayValues()[0]);
        } else {
            // A null default is shown as an empty field, and the watcher then stores an empty
            // string.
            editText.setText(attribute.getDefaultText());
        }
    }
}
