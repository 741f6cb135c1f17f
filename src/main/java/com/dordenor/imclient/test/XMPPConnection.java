/*
 * Holds a console entry point and conServer, which tries to open a Smack connection to a fixed
 * host on port 5222 with SASL disabled and reports whether connect succeeded.
 */
package com.dordenor.imclient.test;

import org.jivesoftware.smack.ConnectionConfiguration;

public class XMPPConnection {

	/**
	 * The configuration argument is ignored; this class wraps no connection.
	 */
	public XMPPConnection(ConnectionConfiguration configuration) {
  
    }

    public static void main(String[] args) {
        System.out.println("ddd");
    }
    
    public static boolean conServer() {  
        boolean flag = true;  
  
        ConnectionConfiguration config = new ConnectionConfiguration("192.168.1.101", 5222);  
        config.setSASLAuthenticationEnabled(false);  
        try {  
  
        	org.jivesoftware.smack.XMPPConnection connection = new org.jivesoftware.smack.XMPPConnection(config);
        	
            connection.connect();  
  
        } catch (Exception e) {  
            e.printStackTrace();  
            System.out.println("失败了");
            flag = false;  
            // Any exception from creating or connecting the connection makes the method return
            // false.
            return flag;  
        }  
  
        return flag;  
    } 

}
