// Stand-in for the SDK class that StatEventMapper uses (called members only).
package com.ixtavio.acs.st.entity;

public class Builder {
}
