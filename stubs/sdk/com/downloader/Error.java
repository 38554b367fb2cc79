/* Replacement for PRDownloader (no registry here serves it): only what Final calls. */
package com.downloader;

public class Error {
}
