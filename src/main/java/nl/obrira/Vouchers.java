/*
 * Fetches a list of vouchers from two server requests and parses each XML reply into Voucher
 * objects that hold content and a barcode. GetVouchers runs the whole fetch on a background
 * thread. Both parse passes add to one shared list, so the result holds the vouchers of the first
 * reply followed by those of the second. Network and parse errors are swallowed, and the method
 * returns whatever was collected before the failure.
 */
package nl.obrira;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Vouchers {
	
	public static class Voucher{
		public String Content;
		public String Barcode;
	}
	
	/**
	 * Takes the card and code in the constructor, and doInBackground hands them to
	 * getVouchersFromServer.
	 */
	public static class GetVouchers extends AsyncTask<Void, Void, List<Voucher>> {
    	  String _card;
    	  String _code;
    	  public GetVouchers(String card, String code){
    		  _card=card;
    		  _code=code;
    	  }
    	  protected List<Voucher> doInBackground(Void ...voids) {
    	      return Vouchers.getVouchersFromServer(_card,_code);
    	  }
    	  protected void onPostExecute(List<Voucher> result) {

    	  }
    	}
	
	
	
    /**
     * The first request sends the code and its check number as headers. The second request puts
     * the card in the query string. Neither step throws, so the worst result is an empty list.
     */
    public static List<Voucher> getVouchersFromServer(String card,String code){
        
         List<Voucher> vouchers = new ArrayList<Voucher>();
         // Declared outside both try blocks and shared by both parse loops; it always holds the
         // name of the element that was opened or closed last.
         String tag = null;
         try {
        	   //checknumber
        	   String checksum = global.GetCheckNumber2(code+"");
        	   HttpClient client = new DefaultHttpClient();
        	   HttpGet httpget = new HttpGet("https://www.voucherhost.example/vouchers/sbcvoucher.dll/getvouchers");
        	   httpget.addHeader("Content-Type", "application/xml");
        	   httpget.addHeader("code", global.EncryptField(code));
        	   httpget.addHeader("project", global.EncryptField(""));        	
        	   httpget.addHeader("checksum", checksum);        	   
        	   HttpResponse response = client.execute(httpget);
        	   //Check the response status....
        	   if (response.getStatusLine().getStatusCode()==200)
        	   {
        	   HttpEntity entity = response.getEntity();
        	   System.out.println("status 200");
        	   String receivedStuff = EntityUtils.toString(entity);
        	   try {

        	       XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        	       factory.setNamespaceAware(true);
        	       XmlPullParser xpp = factory.newPullParser();

        	       Boolean inVoucher=false;
        	       Boolean inTag=false;
        	       xpp.setInput( new StringReader(receivedStuff) );
        	       int eventType = xpp.getEventType();
        	       Voucher voucher=null;
        	       while (eventType != XmlPullParser.END_DOCUMENT) {

        	        if(eventType == XmlPullParser.START_DOCUMENT) {

        	        }else if(eventType == XmlPullParser.START_TAG) {

        	         tag=xpp.getName();
        	         // inTag lets TEXT events count only when they come right after a start tag.
        	         // Whitespace after a closing tag arrives while inTag is false and is ignored.
        	         inTag=true;
        	         if (tag.equals("VOUCHER")){
        	        	 inVoucher=true;
        	        	 voucher= new Voucher();
        	         }
        	        } else if(eventType == XmlPullParser.END_TAG) {

        	        inTag=false;
        	        tag=xpp.getName();
        	        if (tag.equals("VOUCHER")){
        	        		 vouchers.add(voucher);
        	        		 inVoucher=false;
        	        }

        	        } else if(eventType == XmlPullParser.TEXT) 
        	        {
	        	       // Text directly inside VOUCHER is ignored, because at that point tag is
	        	       // VOUCHER and not CONTENT. If CONTENT text comes in more than one event,
	        	       // the last event wins.
	        	       if (inVoucher && inTag){
		        	        if (tag.equals("CONTENT")){
		        	    		 String content = xpp.getText();
		        	    		 voucher.Content=content;
		        	    		 // Vouchers from this reply always get an empty barcode, since
		        	    		 // only CONTENT is read here.
		        	    		 voucher.Barcode="";
	        	        	 }
	        	       } 
        	         

        	        }
        	        eventType = xpp.next();
        	       }
        	       System.out.println("End document");
        	   } catch (XmlPullParserException e) {

        	       e.printStackTrace();

        	   } catch (IOException e) {

        	       e.printStackTrace();

        	   }
        	   }
        	    
        	} catch (ClientProtocolException e) {
        	   } catch (IOException e) {
        	   }
        
         
         
        
        String allstuff = global.getData("https://www.voucherhost.example/vouchers/voucher.dll?" + global.EncryptField("") + global.EncryptField(card));
	        
        // Exactly the string "error" ends the method with the vouchers from the first reply only.
        if (allstuff.equals("error")){
        	return vouchers;
        }
        
         try {

             XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
             factory.setNamespaceAware(true);
             XmlPullParser xpp = factory.newPullParser();

             Boolean inVoucher=false;
             Boolean inTag=false;
             // skip everything up to the end of the first tag
             int index = allstuff.indexOf(">");
             // If the reply has no '>', indexOf gives -1 and the substring starts at 0, so the
             // whole string is parsed. For "<?xml ...?><VOUCHERS>", parsing starts at <VOUCHERS>.
             xpp.setInput( new StringReader(allstuff.substring(index+1)) );
             int eventType = xpp.getEventType();
             Voucher voucher=null;
             while (eventType != XmlPullParser.END_DOCUMENT) {

              if(eventType == XmlPullParser.START_DOCUMENT) {

              }else if(eventType == XmlPullParser.START_TAG) {

               tag=xpp.getName();
               inTag=true;
               if (tag.equals("VOUCHER")){
              	 inVoucher=true;
              	 voucher= new Voucher();
               }
              } else if(eventType == XmlPullParser.END_TAG) {

              inTag=false;
              tag=xpp.getName();
              if (tag.equals("VOUCHER")){
              		 vouchers.add(voucher);
              		 inVoucher=false;
              }

              } else if(eventType == XmlPullParser.TEXT) 
              {
	   	       if (inVoucher && inTag){
	        	        	 String content = xpp.getText();
	        	        	 // Tag names are matched case-sensitively. A voucher with no Barcode
	        	        	 // element keeps a null Barcode, unlike in the first pass.
	        	        	 if (tag.equals("CONTENT")){ voucher.Content=content;}
	        	        	 if (tag.equals("Barcode")){ voucher.Barcode=content;}
	   	        }
              }
              eventType = xpp.next();
             }
         } catch (XmlPullParserException e) {
         } catch (IOException e) {
         };
        
        return vouchers;
     };
}
