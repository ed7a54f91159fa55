/*
 * Binds verification rows, one string map per position, to listverifikasi_row views with a label,
 * a value and two photo buttons. The "iddata" value selects the row kind. "fotoselfie" and
 * "fotoktp" rows show or hide their value by "status" and "status2" and colour it with "warna1"
 * and "warna2". "buttonselfie" and "buttonktp" rows blank both texts and show one button. A
 * "status" row is bold and coloured from "colortext". Backgrounds alternate by position, and
 * button rows use the opposite pattern to data rows.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.otoreport.egiserver.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VerifikasiAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> items;
	private LayoutInflater inflater = null;

    public VerifikasiAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Tests the lowest bit, so positions 1, 3, 5 are odd. For example, 3 is binary 11 and 11 & 1 =
     * 1, so it returns true; 4 gives 0 and returns false.
     */
    boolean isOdd(int row) {
    	//every 2nd row, return true
    	if ((row & 1) != 0)
    		return true;
    	else
    		return false;
    }
    
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    /**
     * Rewritten on every getView call before it is applied, so it holds only the most recent row's
     * choice.
     */
    int backgroundRes;
    public View getView(int position, View convertView, ViewGroup parent) {
    	View vi = convertView;

        if (vi == null)
            vi = inflater.inflate(R.layout.listverifikasi_row, null);

        TextView iddata = vi.findViewById(R.id.iddata);
        TextView setkiri = vi.findViewById(R.id.infokiri);
        TextView setkanan = vi.findViewById(R.id.infokanan);
    	Button btnAmbilFotoSelfie = vi.findViewById(R.id.btnAmbilFotoSelfie);
    	Button btnAmbilFotoKTP = vi.findViewById(R.id.btnAmbilFotoKTP);
        View parentlist = vi.findViewById(R.id.parentlist);

        HashMap<String, String> row_result = items.get(position);

        String status = row_result.get("status");
        String status2 = row_result.get("status2");
        String tombol = row_result.get("tombol");
        String tombol2 = row_result.get("tombol2");
        String warna1 = row_result.get("warna1");
        String warna2 = row_result.get("warna2");

        iddata.setText(row_result.get( "iddata" ));
        setkiri.setText(row_result.get( "setkiri" ));
        // Both buttons start hidden on every bind, so a recycled button row does not keep its
        // button visible when reused as a data row.
        btnAmbilFotoSelfie.setVisibility(View.GONE);
        btnAmbilFotoKTP.setVisibility(View.GONE);
        if (row_result.get("iddata").equals("fotoselfie")) {
        	// Any value other than "hide" shows the value text. A fotoselfie row needs a non-null
        	// "status" (and a fotoktp row a non-null "status2"), or equals throws
        	// NullPointerException.
        	if (!status.equals("hide")) {
        		setkanan.setText(row_result.get("setkanan"));
        		setkanan.setVisibility(View.VISIBLE);
        	} else {
        		setkanan.setText("");
        		setkanan.setVisibility(View.GONE);
        	}
        } else if (row_result.get("iddata").equals("fotoktp")) {
        	if (!status2.equals("hide")) {
        		setkanan.setText(row_result.get("setkanan"));
        		setkanan.setVisibility(View.VISIBLE);
        	} else {
        		setkanan.setText("");
        		setkanan.setVisibility(View.GONE);
        	}
        } else {
        	// Button rows blank both texts so recycled text does not appear beside the button;
        	// only the matching button is made visible.
        	if (row_result.get( "iddata" ).equals("buttonselfie") || row_result.get( "iddata" ).equals("buttonktp")) {
        		setkanan.setText("");
        		setkiri.setText("");
        		setkanan.setVisibility(View.GONE);
        		if (row_result.get("iddata").equals("buttonselfie")) {
        			btnAmbilFotoSelfie.setVisibility(View.VISIBLE);
        			btnAmbilFotoKTP.setVisibility(View.GONE);
        		} else if (row_result.get("iddata").equals("buttonktp")) {
        			btnAmbilFotoSelfie.setVisibility(View.GONE);
        			btnAmbilFotoKTP.setVisibility(View.VISIBLE);
        		}
        	} else {
        		setkanan.setText(row_result.get("setkanan"));
        		setkanan.setVisibility(View.VISIBLE);
        	}
        }

        int warnatext = R.color.warnatextkonten;
        if (row_result.get( "iddata" ).equals("status")) {
        	// A "-" keeps the default content colour. Other values go to Color.parseColor, which
        	// accepts forms such as "#RRGGBB" and throws IllegalArgumentException on anything it
        	// cannot parse.
        	if (row_result.get("colortext").equals("-")) {
        		setkanan.setTextColor(ContextCompat.getColor(activity, warnatext));
        	} else {
        		setkanan.setTextColor(Color.parseColor(row_result.get("colortext")));
        	}
        } else {
        	if (row_result.get( "iddata" ).equals("fotoselfie")) {
        		// For these rows, warna1 and warna2 must be parseable colour strings, under the
        		// same parseColor rule as colortext.
        		setkanan.setTextColor(Color.parseColor(warna1));
        	} else if (row_result.get( "iddata" ).equals("fotoktp")) {
        		setkanan.setTextColor(Color.parseColor(warna2));
        	} else {
        		setkanan.setTextColor(ContextCompat.getColor(activity, warnatext));
        	}
        }

        // Other rows get their typeface reset to normal, which undoes bold left on a recycled
        // status row.
        if (row_result.get( "iddata" ).equals("status")) {
        	setkanan.setTypeface(null, Typeface.BOLD);
        } else {
        	setkanan.setTypeface(null, Typeface.NORMAL);
        }

        // For example, a "fotoktp" row at even position 2 gets bgrow, while a "buttonktp" row at
        // position 2 gets 0. At position 3 the two choices swap.
        if (isOdd(position)) {
        	if (row_result.get( "iddata" ).equals("buttonselfie") || row_result.get( "iddata" ).equals("buttonktp")) {
        		backgroundRes = R.drawable.bgrow;
        	} else {
        		backgroundRes = 0;
        	}
        } else {
        	if (row_result.get( "iddata" ).equals("buttonselfie") || row_result.get( "iddata" ).equals("buttonktp")) {
        		backgroundRes = 0;
        	} else {
        		backgroundRes = R.drawable.bgrow;
        	}
        }

		// Resource 0 clears any background the recycled row had.
		parentlist.setBackgroundResource(backgroundRes);
        return vi;
    }
}
