package com.cyribex;

import com.cyribex.webservices.WebServicesStatic;

import webservice.WebServiceServer;

/**
 * A fresh web service stand-in on 127.0.0.1 for each test, with the app's host setting (and the
 * image addresses built from it) and its video host (the stand-in's /resource) pointed at it.
 */
public final class TestServer {
	private static WebServiceServer server;

	public static WebServiceServer fresh() {
		if (server != null) {
			server.stop();
		}
		server = WebServiceServer.start();
		String old = WebServicesStatic.hostAddress;
		System.setProperty("cyribex.host", server.url());
		WebServicesStatic.hostAddress = server.url();
		System.setProperty("cyribex.video.host", server.url() + "/resource");
		WebServicesStatic.videoHostAddress = server.url() + "/resource";
		WebServicesStatic.ImageAddress = WebServicesStatic.ImageAddress.replace(old, server.url());
		WebServicesStatic.ImageDownHome = WebServicesStatic.ImageDownHome.replace(old, server.url());
		return server;
	}
}
