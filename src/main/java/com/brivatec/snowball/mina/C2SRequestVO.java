/*
 * Holds one client message, made of an account id, a message id, a timestamp and string body
 * items, and converts it to and from text whose fields are joined by "!#". encode() writes the
 * item count ahead of the items, and decode() reads that count to know how many items to take. The
 * two round-trip as long as no item contains the separator.
 */
package com.brivatec.snowball.mina;

import java.io.Serializable;

public class C2SRequestVO implements Serializable {
	private static final long serialVersionUID = 1114935478476700074L;

	private int accountId;
	private int messageId;
	private long messageTime;
	private String[] body;

	private static final String SPLIT_SIGN = "!#";

	public C2SRequestVO() {

	}

	public C2SRequestVO(String sRequest) {
		this.decode(sRequest);
	}

	public void decode(String sRequest) {

		System.out.println("msg>>>>>>>>"+sRequest);
		// Limit -1 keeps trailing empty strings, so "7!#1!#5!#0!#" still yields a fifth empty
		// element and an empty last body item survives.
		String[] msg = sRequest.split(SPLIT_SIGN, -1);

		String str = null;
		int idx = 0;
		str = msg[idx++];
		accountId = Integer.parseInt(str);
		str = msg[idx++];
		messageId = Integer.parseInt(str);
		str = msg[idx++];
		messageTime = Long.parseLong(str);
		str = msg[idx++];
		int pram = Integer.parseInt(str);
		// Example: "7!#10000!#123!#2!#a!#b" splits into six parts; idx is 4 after the header and 2
		// ≤ 6 - 4, so body becomes {"a","b"}. A missing header field throws
		// ArrayIndexOutOfBoundsException and a non-numeric one throws NumberFormatException.
		if (pram < 0 || pram > msg.length - idx) {
			throw new IllegalArgumentException("invalid body count: " + pram);
		}

		int index = 0;
		body = new String[pram];
		while (index < pram) {
			body[index++] = msg[idx++];
		}
	}

	public String toLogString(String sBody) {

		String log;
		String slog = "";
		try {
			log = "%d\t\t%s\t%s\t%s";
			slog = String.format(log, accountId, messageId, messageTime, sBody);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return slog;
	}
	
	/**
	 * Unlike encode(), omits the header fields and appends the separator after every item,
	 * including the last one.
	 */
	public String bodyToString(){
		StringBuffer ret = new StringBuffer();
		if(body != null && body.length > 0){
			for (String string : body) {
				ret.append(string);
				ret.append(SPLIT_SIGN);
			}
		}
		return ret.toString();
	}

	public String encode() {

		StringBuffer buf = new StringBuffer();
		buf.append(accountId + SPLIT_SIGN);
		buf.append(messageId + SPLIT_SIGN);
		buf.append(messageTime + SPLIT_SIGN);
		buf.append((this.body == null ? 0 : this.body.length) + SPLIT_SIGN);
		if(this.body != null ){
			for (int index = 0; index < this.body.length; index++) {
				buf.append(this.body[index]);

				if (index != this.body.length - 1)
					buf.append(SPLIT_SIGN);
			}
		}
		return buf.toString();
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public long getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(long messageTime) {
		this.messageTime = messageTime;
	}

	public String[] getBody() {
		return body;
	}

	public void setBody(String[] body) {
		this.body = body;
	}

}
