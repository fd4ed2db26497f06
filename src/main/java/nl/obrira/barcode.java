/*
 * Turns a card number and project code into a scrambled digit string, reverses that scrambling,
 * and draws digit strings as Code 39 barcodes in an ImageView. EncryptBarcode applies two keyed
 * passes of table digits modulo 10 and appends the two random offsets it used. DecryptBarcode
 * reads those offsets back and undoes the passes in reverse order. Both work in the static
 * barcodeBytes buffer, and RenderBarcode relies on Code39PP, which rebuilds the static pBits list
 * through AddFormat, so these calls must not run concurrently.
 */
package nl.obrira;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class barcode {

    private static List<Boolean> pBits;

    // Digit substitution key table (placeholder values)
    private static byte[] vlag = new byte[50];

    /**
     * Shared 12-digit work buffer, overwritten by both EncryptBarcode and DecryptBarcode. Its
     * starting contents are never read, because each method fills the entries it uses before
     * reading them.
     */
    private static int[] barcodeBytes = {1, 2, 3, 4, 5, 6, 1, 2, 3, 4, 5, 6};

    public static String EncryptBarcode(String CardNumber, String ProjectCode) {
        // The card number is formatted to six characters by global.IntStringWithLength and the
        // project code is appended. DecryptBarcode expects the result to be 12 digits, split 6 +
        // 6.
        String barcode = global.IntStringWithLength(CardNumber, 6);
        barcode = barcode + ProjectCode;

        Random generator = new Random();
        // nextInt(9) yields 0–8, so for a 12-digit code the largest table index is 8 + 8 + 11 =
        // 27, inside the 50-entry table.
        int i1 = generator.nextInt(9);
        int i2 = generator.nextInt(9);

        int i;
        int a;

        for (i = 0; i < barcode.length(); i++)
            barcodeBytes[i] = Character.getNumericValue(barcode.charAt(i));

        // Each pass adds a table digit and subtracts 10 when the sum exceeds 9, which is addition
        // modulo 10: a digit 7 with a table value 5 gives 12 − 10 = 2. The first pass reads the
        // table from offset i1, the second from i1 + i2.
        for (i = 0; i < barcode.length(); i++) {
            a = barcodeBytes[i] + vlag[i1 + i];
            if (a > 9) a = a - 10;
            barcodeBytes[i] = a;
        }

        for (i = 0; i < barcode.length(); i++) {
            a = barcodeBytes[i] + vlag[i2 + i + i1];
            if (a > 9) a = a - 10;
            barcodeBytes[i] = a;
        }

        // The output is the scrambled digits followed by i1 and then i2, so a 12-digit input gives
        // a 14-digit string.
        String result = "";
        for (i = 0; i < barcode.length(); i++)
            result = result + barcodeBytes[i];

        // The two random offsets are appended so the code can be decrypted
        result = result + i1;
        result = result + i2;

        return result;
    }

    public static decryptResult DecryptBarcode(String barcode) {
        // Positions 12 and 13 hold the offsets appended by EncryptBarcode, so the input must have
        // at least 14 digits.
        int i1 = Character.getNumericValue(barcode.charAt(12));
        int i2 = Character.getNumericValue(barcode.charAt(13));

        int i;
        int a;

        for (i = 0; i < 12; i++)
            barcodeBytes[i] = Character.getNumericValue(barcode.charAt(i));

        // The passes are undone in reverse order, the i1 + i2 pass first, using subtraction that
        // adds 10 when the result drops below 0. Continuing the example, 2 − 5 = −3 becomes 7
        // again.
        for (i = 0; i < 12; i++) {
            a = barcodeBytes[i] - vlag[i2 + i + i1];
            if (a < 0) a = a + 10;
            barcodeBytes[i] = a;
        }
        for (i = 0; i < 12; i++) {
            a = barcodeBytes[i] - vlag[i1 + i];
            if (a < 0) a = a + 10;
            barcodeBytes[i] = a;
        }

        barcode = "";
        for (i = 0; i < 12; i++)
            barcode = barcode + barcodeBytes[i];


        decryptResult decrypt = new decryptResult();
        // The first six recovered digits are the card number and the remaining six the project
        // code.
        decrypt.Cardnumber = barcode.substring(0, 6);
        decrypt.Projectcode = barcode.substring(6);

        return decrypt;
    }

    private static byte[] BarsWidth2of5 = {6, 17, 9, 24, 5, 20, 12, 3, 18, 10 };


    public static void ClearBarcode(ImageView myImageView)
    {
        // Replaces whatever the view shows with a plain white 100 × 50 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(100,50,Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, 100, 50, paint);

        myImageView.setImageBitmap(bitmap);
    }



    public static void RenderBarcode(String code, ImageView myImageView)
    {
        // Each Boolean is one module 2 pixels wide: true draws a black line, and false leaves the
        // white background. A 12-digit code gives 14 characters (start, 12 digits, stop) of 13
        // modules each, which is 182 modules and a bitmap 364 pixels wide.
        List<Boolean> bits =  Code39PP(code);

        Bitmap bitmap = Bitmap.createBitmap(bits.size() * 2,80,Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, bits.size() * 2, 80, paint);

        myImageView.setImageBitmap(bitmap);


        for (int i = 0; i <bits.size();i++)
        {
            if (bits.get(i))
            {
                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(2);
                canvas.drawLine(i * 2, 0, i * 2, 100 , paint);
            }
        }

    }

    private static List<Boolean> BarcodeInterleaved2of5 (String code)
    {
        int digit;
        int i;
        Boolean space = true;
        Boolean bar = false;
        int d;
        List<Boolean> bits = new ArrayList<Boolean>();


        bits.add(space);    // Begin guard
        bits.add(bar);
        bits.add(space);
        bits.add(bar);

        i = 0;
        while (i < code.length())
        {
            digit = (byte)code.charAt(i) - 48;
            i = i + 1;

            int nextDigit = 0;
            if (i < code.length())
            {
                nextDigit = (byte)code.charAt(i) - 48;
                i = i + 1;
            }

            for (int j = 0; j <= 4; j++)
            {
                d = 16 >> j ;

                if ((BarsWidth2of5[digit] & d) != 0)
                {
                    bits.add(space);
                }
                bits.add(space);

                if ((BarsWidth2of5[nextDigit] & d) != 0)
                {
                    bits.add(bar);
                }
                bits.add(bar);
            }
        }
        bits.add(space);     //End guard:
        bits.add(space);
        bits.add(bar);
        bits.add(space);

        return bits;

    }

    /**
     * Appends one Code 39 character to pBits from a 9-letter pattern. Uppercase letters add bars
     * (true) and lowercase letters add spaces (false); W and w are two modules wide, N and n one.
     * The trailing false is the gap between characters. For example, NwNnWnWnN adds
     * 1+2+1+1+2+1+2+1+1 = 12 modules plus the gap, 13 in all. Code39PP must have created pBits
     * first.
     */
    private static void  AddFormat (String BarString)
    {
        Boolean Bit = false;
        char Chr;

        for ( int i = 0; i < 9; i++)
        {
            Chr = BarString.charAt(i);

            if (Chr == 'W')
            {
                pBits.add(true);
                pBits.add(true);
            }
            else if ( Chr =='N')
            {
                pBits.add(true);
            }
            else if (Chr == 'w')
            {
                pBits.add(Bit);
                pBits.add(Bit);
            }
            else if (Chr == 'n')
            {
                pBits.add(Bit);
            }
        }
        pBits.add(Bit);
    }


    private static List<Boolean> Code39PP(String Text)
    {
        // Recreated on each call, so bits from an earlier render never carry over; AddFormat
        // appends to this list.
        pBits = new ArrayList<Boolean>();

        // The same pattern, the Code 39 asterisk, is used as both the start and the stop character
        // around the data.
        AddFormat("NwNnWnWnN");

        for (int i = 0; i< Text.length(); i++)
        {
            // Only the digits 0–9 have patterns; any other character falls through the switch and
            // adds nothing.
            switch (Text.charAt(i))
            {
                case '0':
                    AddFormat("NnNwWnWnN");
                    break;
                case '1':
                    AddFormat("WnNwNnNnW");
                    break;
                case '2':
                    AddFormat("NnWwNnNnW");
                    break;
                case '3':
                    AddFormat("WnWwNnNnN");
                    break;
                case '4':
                    AddFormat("NnNwWnNnW");
                    break;
                case '5':
                    AddFormat("WnNwWnNnN");
                    break;
                case '6':
                    AddFormat("NnWwWnNnN");
                    break;
                case '7':
                    AddFormat("NnNwNnWnW");
                    break;
                case '8':
                    AddFormat("WnNwNnWnN");
                    break;
                case '9':
                    AddFormat("NnWwNnWnN");
                    break;
            }
        }

        AddFormat("NwNnWnWnN");

        return pBits;
    }

}
