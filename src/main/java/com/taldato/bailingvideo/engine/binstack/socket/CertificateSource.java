/*
 * Holds the key and certificate streams, alias and password for TLS setup, and turns the
 * certificate stream into an X.509 certificate on demand. ConnectionThread uses that certificate
 * as the one server certificate it accepts.
 */
package com.taldato.bailingvideo.engine.binstack.socket;

import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertificateSource {

	private InputStream keyStream;
	private InputStream certStream;
	private String alias;
	private String password;

	private X509Certificate cachedCertificate;

	public CertificateSource(InputStream keyStream, InputStream certStream, String alias, String password) {
		super();
		this.keyStream = keyStream;
		this.certStream = certStream;
		this.alias = alias;
		this.password = password;
	}

	public InputStream getKeyStream() {
		return keyStream;
	}

	public InputStream getCertStream() {
		return certStream;
	}

	/**
	 * Parses the stream on the first call and returns the cached certificate after that. A parse
	 * failure returns null and leaves the cache empty, so a later call tries the stream again.
	 */
	public X509Certificate getCertificate() {
		try {			
			if (cachedCertificate == null) {
				CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
				cachedCertificate = (X509Certificate) certFactory.generateCertificate(certStream);
			}
			return cachedCertificate;
		} catch (Exception e) {
			return null;
		}
	}

	public String getAlias() {
		return alias;
	}

	public String getPassword() {
		return password;
	}
	
	
}
