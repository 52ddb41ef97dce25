// SignInLauncher's inlined GoogleSignInOptions.Builder internals, moved verbatim (kept lines; not built).
/*
        HashSet requestedScopes = new HashSet();
        HashMap extensionMap = new HashMap();
        if (scopeArr.length > 0) {
            requestedScopes.add(scopeArr[0]);
            requestedScopes.addAll(Arrays.asList(scopeArr));
        // When both scopes are present, scope A is removed and only B is kept.
        if (requestedScopes.contains(GoogleSignInOptions.B)) {
            Scope scope = GoogleSignInOptions.A;
            if (requestedScopes.contains(scope)) {
                requestedScopes.remove(scope);
*/
