/*
 * Holds the two six-digit parts that DecryptBarcode recovers from a barcode.
 */
package nl.obrira;

class decryptResult
{
    String Cardnumber;
    String Projectcode;
}
