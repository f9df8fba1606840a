// Stand-in for the vivo ad SDK's parser base.
package com.vivo.mobilead.parser;

public abstract class ParserBase {
}
