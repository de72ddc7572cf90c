// Stand-in for the ZBar scan result (see ZBarScannerView): the decoded text.
package com.brivatec.snowball.zxing.zbar;

public class Result {
    private String contents;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
