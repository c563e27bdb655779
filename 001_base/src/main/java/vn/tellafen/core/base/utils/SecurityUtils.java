/*
 * Static helpers that read the current Spring Security context: whether a real (non-anonymous)
 * user is signed in, claims from a JWT principal, and authority checks. The claim getters go
 * through getStringClaim. It returns null when nobody is authenticated, and an empty string when
 * the principal is not a Jwt or the claim is absent. Authority checks read the granted authorities
 * and accept wildcard entries ending in ".*".
 */
package vn.tellafen.core.base.utils;

import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;
import org.springframework.lang.Nullable;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.core.AuthorizationGrantType;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.util.ObjectUtils;

import vn.tellafen.core.base.entity.security.OctUserEntity;
import vn.tellafen.core.base.exception.OctRuntimeException;

public class SecurityUtils {

    /**
     * Return {@code true} if the user is authenticated, and {@code false} otherwise.
     *
     * @return {@code true} if the user is authenticated, or {@code false} otherwise.
     */
    public static boolean isAuthenticated() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // An AnonymousAuthenticationToken reports itself as authenticated, so it has to be
        // excluded explicitly.
        return authentication != null && authentication.isAuthenticated() && !(authentication instanceof AnonymousAuthenticationToken);
    }

    /**
     * Gets a value indicating whether the user is not authenticated,
     * and {@code false} otherwise.
     *
     * @return {@code true} if the user is not authenticated,
     * or {@code false} otherwise.
     */
    public static boolean isNotAuthenticated() {
        return !isAuthenticated();

    }

    public static boolean isUserHasAuthority(OctUserEntity user, String authority) {

        if (user == null || StringUtils.isBlank(authority)) {
            return false;
        }

        // Matches exactly; unlike hasAnyAuthority, wildcard entries ending in ".*" are not
        // expanded here.
        return user.getAuthorities().stream().anyMatch(x -> authority.equals(x.getAuthority()));
    }

    public static UUID getCurrentPerson() {
        // When nobody is authenticated this throws NullPointerException. A missing pid claim
        // yields an empty string, which UUID.fromString rejects with IllegalArgumentException.
        return UUID.fromString(Objects.requireNonNull(getStringClaim("pid")));
    }

    /**
     * @return claim value, empty string if missing, or null if not authenticated
     */
    @Nullable
    public static String getStringClaim(String claim) {
        Object principal = getPrincipal();
        if (principal == null) {
            return null;
        }

        if (principal instanceof Jwt jwt) {
            String claimValue = jwt.getClaimAsString(claim);
            // A claim whose text is "null", in any letter case, is treated as missing, so callers
            // get an empty string instead of that literal.
            return !"null".equalsIgnoreCase(claimValue) && org.springframework.util.StringUtils.hasLength(claimValue) ? claimValue : "";
        }


        return "";
    }

    /**
     * claim value in token format: <uuid>|<String>
     *
     * @param claim string key of claim
     * @return current logged user uuid in a complex claim value
     */
    @Nullable
    private static UUID getUUIDFromComplexClaimValue(String claim) {
        String org = getStringClaim(claim);
        if (StringUtils.isNotBlank(org)) {
            // The pipe is escaped because split takes a regex. For example, a UUID text followed
            // by "|Name" gives the UUID part. A value that starts with "|" has an empty first
            // part, so the method returns null.
            String[] orgValue = org.split("\\|");
            if (!ObjectUtils.isEmpty(orgValue) && !StringUtils.isNullOrEmpty(orgValue[0])) {
                return UUID.fromString(orgValue[0]);
            }
        }
        return null;
    }

    /**
     * claim value in token format: <uuid>|<String>
     *
     * @param claim string key of claim
     * @return current logged user string in a complex claim value
     */
    @Nullable
    private static String getStringFromComplexClaimValue(String claim) {
        String org = getStringClaim(claim);
        if (StringUtils.isNotBlank(org)) {
            String[] orgValue = org.split("\\|");
            if (!ObjectUtils.isEmpty(orgValue) && !StringUtils.isNullOrEmpty(orgValue[1])) {
                return orgValue[1];
            }
        }
        return null;
    }

    public static UUID getUUIDClaim(String claim) {
        String claimValue = getStringClaim(claim);
        // Covers both the unauthenticated case (null) and a missing claim (empty string). A value
        // that is not UUID text throws IllegalArgumentException.
        if (StringUtils.isNullOrEmpty(claimValue)) {
            return null;
        }
        return UUID.fromString(claimValue);
    }

    public static String getCurrentUsername() {
        return getStringClaim("sub");
    }

    public static boolean isClientCredentials() {
        // Calling equalsIgnoreCase on the constant means a null claim, when nobody is
        // authenticated, gives false instead of an exception.
        return AuthorizationGrantType.CLIENT_CREDENTIALS.getValue().equalsIgnoreCase(getStringClaim("grt"));
    }

    public static UUID getCurrentOrganization() {
        return getUUIDClaim("org");
    }

    public static String getCurrentOrganizationCode() {
        return getStringClaim("orgcode");
    }

    /**
     * Returns the raw dpcodes claim text, while getCurrentDepartments returns the dpids claim. Any
     * splitting is left to callers.
     */
    public static String getCurrentDepartment() {
        return getStringClaim("dpcodes");
    }

    public static String getCurrentDepartments() {
        return getStringClaim("dpids");
    }

    public static String getCurrentTenantName() {
        return getStringClaim("tenant");
    }

    /**
     * @return current logged user principal or null one of them
     */
    @Nullable
    public static Object getPrincipal() {
        if (isNotAuthenticated()) {
            return null;
        }
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // authentication is non-null here, because isNotAuthenticated returns true for a null
        // authentication.
        return authentication.getPrincipal();
    }

    public static Set<String> getAuthorities() {
        if (isNotAuthenticated()) {
            // Unauthenticated callers get a FORBIDDEN OctRuntimeException instead of an empty set.
            // Collecting into a set drops duplicate authority names.
            throw new OctRuntimeException(HttpStatus.FORBIDDEN, "errors.not_authentication");
        }
        return SecurityContextHolder.getContext().getAuthentication().getAuthorities().stream()
                .map(GrantedAuthority::getAuthority).collect(Collectors.toSet());
    }

    public static String getStringAuthorities() {
        if (isNotAuthenticated()) {
            throw new OctRuntimeException(HttpStatus.FORBIDDEN, "errors.not_authentication");
        }
        // Joins the names with commas in the order the authorities collection gives them. An empty
        // collection gives an empty string.
        return SecurityContextHolder.getContext().getAuthentication().getAuthorities().stream()
                .map(GrantedAuthority::getAuthority).collect(Collectors.joining(","));
    }

    public static boolean hasAuthority(String authority) {
        // Like getAuthorities, this throws when nobody is authenticated.
        return hasAnyAuthority(authority);
    }

    public static boolean hasAnyAuthority(String... authorities) {
        Set<String> currAuthorities = getAuthorities();
        // Returns true on the first requested authority that any held authority matches. With no
        // arguments the loops never run and the result is false. For example, with held {"user.*",
        // "report.view"}, "user.delete" matches the wildcard, while "report.edit" matches nothing.
        for (String authority : authorities) {

            for (String currAuthority : currAuthorities) {

                if (currAuthority.endsWith(".*")) {
                    // The prefix keeps the dot: "user.*" gives "user.", so it matches "user.read"
                    // but not "users.list".
                    final String wildcardPrefix = currAuthority.substring(0, currAuthority.length() - 1);
                    if (authority.startsWith(wildcardPrefix)) {
                        return true;
                    }
                } else {
                    if (currAuthority.equals(authority)) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * Uses the same matching as the other overload, but over a set the caller supplies, so it
     * never reads the security context or checks authentication.
     */
    public static boolean hasAnyAuthority(Set<String> currAuthorities, String... authorities) {
        for (String authority : authorities) {

            for (String currAuthority : currAuthorities) {

                if (currAuthority.endsWith(".*")) {
                    final String wildcardPrefix = currAuthority.substring(0, currAuthority.length() - 1);
                    if (authority.startsWith(wildcardPrefix)) {
                        return true;
                    }
                } else {
                    if (currAuthority.equals(authority)) {
                        return true;
                    }
                }

            }
        }
        return false;
    }


}
