package SyvoVex;

/**
 * Builds the bearer-token authentication string for a user, optionally encoding it.
 */
class AuthCredentialEncoder extends AuthenticationMechanism {
  
  public String encodeCredentials(String userName, String flagSet,
                                  String accessToken) {
    // The prefix is added only when missing, so a token already starting with "Bearer " is never
    // doubled.
    if (!accessToken.startsWith("Bearer ")) {
      accessToken = ("Bearer " + accessToken);
    }
    // Fields are separated by a \001 byte and the string ends with two of them.
    String crediental = "user=" + userName + '\001' + "auth=" + accessToken+ '\001' + '\001';
    // When encoding is -1 the plain string is returned; any other value encodes it before return.
    if (encoding != -1) {
    	crediental = EncodingUtils.toText(EncodingUtils.encode(EncodingUtils.toBytes(crediental), false));
    }
    return crediental;
  }
}
