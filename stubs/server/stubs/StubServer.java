// Stand-in for the servers the app calls: the voucher server (www.voucherhost.example), the push message
// server (www.pushserver.example) and the card service (www.cardservice.example). It serves them on
// 127.0.0.1, http on port 80 and https on port 443 (certificate in stubs/stubs.p12), decodes the fields
// the way the app encodes them, reads the card service's requests as XML, refuses a wrong checksum and answers
// from stubs/data.xml.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class StubServer {
	/** Push tokens posted per card number. */
	public static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	private static Element data;
	private static HttpServer http, https;

	public static synchronized void start() throws Exception {
		if (http != null)
			return;
		data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("stubs/data.xml")).getDocumentElement();
		char[] password = "stubpass".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("stubs/stubs.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		try {
			HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			secure.setHttpsConfigurator(new HttpsConfigurator(tls));
			secure.createContext("/vouchers/sbcvoucher.dll/getvouchers", handler(StubServer::personalVouchers));
			secure.createContext("/vouchers/voucher.dll", handler(StubServer::cardVouchers));
			secure.createContext("/webservices/Account/Account.dll", handler(StubServer::account));
			secure.createContext("/app/login/login14.dll", handler(StubServer::login));
			HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			plain.createContext("/push/pushmessageserver.dll/postToken", handler(StubServer::postToken));
			secure.start();
			plain.start();
			https = secure;
			http = plain;
		} catch (BindException e) {
			System.out.println("stand-in: ports 80 and 443 are taken, another stand-in serves them");
		}
	}

	/** Takes the servers down, as when the phone has no connection. */
	public static synchronized void stop() {
		if (http != null)
			http.stop(0);
		if (https != null)
			https.stop(0);
		http = https = null;
	}

	private interface Answer {
		String answer(HttpExchange exchange) throws IOException;
	}

	/** An answer of null refuses the request. */
	private static HttpHandler handler(Answer answer) {
		return exchange -> {
			String body = answer.answer(exchange);
			byte[] bytes = (body == null ? "Geweigerd" : body).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
			exchange.sendResponseHeaders(body == null ? 403 : 200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		};
	}

	// GET, headers code and project as encoded fields, checksum over the code: the messages for everyone
	// and those of the card that the code belongs to.
	private static String personalVouchers(HttpExchange exchange) {
		String code = decodeField(header(exchange, "code"));
		if (!checkNumber(code, 0).equals(header(exchange, "checksum")))
			return null;
		StringBuilder xml = new StringBuilder("<VOUCHERS>");
		appendMessages(xml, data);
		Element card = card("code", code);
		if (card != null)
			appendMessages(xml, card);
		return xml.append("</VOUCHERS>").toString();
	}

	private static void appendMessages(StringBuilder xml, Element parent) {
		for (Element message : children(parent, "message"))
			xml.append("<VOUCHER><CONTENT>").append(message.getTextContent()).append("</CONTENT></VOUCHER>");
	}

	// GET, the query is the encoded project followed by the encoded card number: the card's vouchers.
	private static String cardVouchers(HttpExchange exchange) {
		String query = exchange.getRequestURI().getRawQuery();
		Element card = card("nbr", decodeField(query == null ? "" : query));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VOUCHERS>");
		if (card != null)
			for (Element voucher : children(card, "voucher"))
				xml.append("<VOUCHER><CONTENT>").append(voucher.getTextContent()).append("</CONTENT><Barcode>")
						.append(voucher.getAttribute("barcode")).append("</Barcode></VOUCHER>");
		return xml.append("</VOUCHERS>").toString();
	}

	// POST, body the encoded token, headers card and project encoded, checksum over token, project and card;
	// a missing token is refused.
	private static String postToken(HttpExchange exchange) throws IOException {
		String token = decodeField(body(exchange));
		if (token.isEmpty())
			return null;
		String card = decodeField(header(exchange, "card"));
		String project = decodeField(header(exchange, "project"));
		if (!checkNumber(token + project + card, 0).equals(header(exchange, "checksum")))
			return null;
		tokens.put(card, token);
		return "Ok";
	}

	// POST LGRequest: the account of the card number, when the checksum holds and the card is known.
	private static String account(HttpExchange exchange) throws IOException {
		Element request = xml(body(exchange));
		if (request == null)
			return null;
		String sum = field(request, "_RequestSource") + field(request, "_RequestType") + field(request, "_Projectcode")
				+ field(request, "_Password") + dateTime(request);
		if (!checkNumber(sum, 1).equals(field(request, "_CheckSum")))
			return null;
		return account(card("nbr", field(request, "CardNbr")));
	}

	// POST LGRequest: subscribes the card number with its code, when the checksum holds and the code is the card's.
	private static String login(HttpExchange exchange) throws IOException {
		Element request = xml(body(exchange));
		if (request == null)
			return null;
		String code = field(request, "Code");
		String nbr = field(request, "CardNbr");
		String sum = field(request, "_RequestSource") + field(request, "_Projectcode") + field(request, "_Password")
				+ dateTime(request) + code + nbr;
		if (!checkNumber(sum, 1).equals(field(request, "CheckSum")))
			return null;
		Element card = card("nbr", nbr);
		return account(card != null && card.getAttribute("code").equals(code) ? card : null);
	}

	/** The account of a known card; an unknown one is refused. */
	private static String account(Element card) {
		if (card == null)
			return null;
		return "<LGResponse><Result>Ok</Result><CardNbr>" + card.getAttribute("nbr") + "</CardNbr><Name>"
				+ card.getAttribute("name") + "</Name><Points>" + card.getAttribute("points") + "</Points></LGResponse>";
	}

	private static String dateTime(Element request) {
		return field(request, "_Date").replace("-", "") + field(request, "_Time").replace(":", "");
	}

	/** The request's XML document, or null when it isn't well-formed. */
	private static Element xml(String request) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(request))).getDocumentElement();
		} catch (Exception e) {
			return null;
		}
	}

	private static String field(Element request, String name) {
		NodeList nodes = request.getElementsByTagName(name);
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
	}

	private static String header(HttpExchange exchange, String name) {
		String value = exchange.getRequestHeaders().getFirst(name);
		return value == null ? "" : value;
	}

	private static String body(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static Element card(String attribute, String value) {
		for (Element card : children(data, "card"))
			if (!value.isEmpty() && card.getAttribute(attribute).equals(value))
				return card;
		return null;
	}

	private static Iterable<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
			if (nodes.item(i) instanceof Element && nodes.item(i).getNodeName().equals(name))
				list.add((Element) nodes.item(i));
		return list;
	}

	// A field is sent as two hex digits a character, each xor-ed with a key that the previous one sets.
	static String decodeField(String hex) {
		StringBuilder text = new StringBuilder();
		int key = 104;
		for (int i = 0; i + 1 < hex.length(); i += 2) {
			int b = Integer.parseInt(hex.substring(i, i + 2), 16);
			text.append((char) ((b ^ (key >> 8)) & 0xff));
			key = (b + 104) * 712000 + 1040341;
		}
		return text.toString();
	}

	// The xor of the characters from the given one on, as a signed byte, padded to three with zeros.
	static String checkNumber(String text, int from) {
		if (text.isEmpty())
			return "";
		int xor = 0;
		for (int i = from; i < text.length(); i++)
			xor ^= (byte) text.charAt(i);
		StringBuilder number = new StringBuilder(String.valueOf((byte) xor));
		while (number.length() < 3)
			number.insert(0, '0');
		return number.toString();
	}
}
