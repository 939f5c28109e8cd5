package br.com.pelvifen.web.api;

/**
 * Readable text for the status codes that ConnectionREST logs: the HTTP codes, the local server's
 * own 6xx codes and the client-side presets (600 no connection, 700 unparsable reply).
 */
public class ServerResponse {

	private ServerResponse() {
	}

	public static String getStatusMessage(Integer status) {
		if (status == null) {
			return "Sem status";
		}
		switch (status) {
			case 200: return "OK";
			case 201: return "Created";
			case 204: return "No Content";
			case 400: return "Bad Request";
			case 401: return "Unauthorized";
			case 403: return "Forbidden";
			case 404: return "Not Found";
			case 405: return "Method Not Allowed";
			case 408: return "Request Timeout";
			case 500: return "Internal Server Error";
			case 502: return "Bad Gateway";
			case 503: return "Service Unavailable";
			case 504: return "Gateway Timeout";
			case 600: return "Sem conexão";
			case 611: return "Mesa fechada";
			case 613: return "Mesa em pagamento";
			case 615: return "Limite de idade";
			case 621: return "Produtos não integrados";
			case 622: return "XML não consumido";
			case 631: return "Não autorizado";
			case 632: return "Senha incorreta";
			case 700: return "Resposta inválida";
			default: return "Status " + status;
		}
	}
}
