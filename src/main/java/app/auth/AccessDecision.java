package app.auth;

/** What a reflection access filter allows. */
public enum AccessDecision {
    ALLOW, INDIRECTLY_ALLOW, BLOCK_INACCESSIBLE, BLOCK_ALL
}
