// UserChipFactory.createUserChip's inlined Glide RequestManagerRetriever code (replaced by Glide.with(view)).
/*
                    Context viewContext = view.getContext();
                    i0.a_2.e(viewContext,
                            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    H2.m_2 retriever = Glide.get(viewContext).e;
                    retriever.getClass();
                    RequestManager requestManager;
                    if (O2.l_2.i()) {
                        requestManager = retriever.e(view.getContext().getApplicationContext());
                    } else {
                        i0.a_2.e(view.getContext(), "Unable to obtain a request manager for a view without a Context");
                        Activity activity = H2.m_2.a(view.getContext());
                        if (activity != null) {
                            if (activity instanceof FragmentActivity) {
                                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                                x.a_2<View, Fragment> supportFragments = retriever.f;
                                supportFragments.clear();
                                H2.m_2.c(fragmentActivity.getSupportFragmentManager().c.f(), supportFragments);
                                View content = fragmentActivity.findViewById(android.R.id.content);
                                Fragment fragment = null;
                                for (; !view.equals(content); view = (View) view.getParent()) {
                                    fragment = supportFragments.get(view);
                                    if (fragment != null || !(view.getParent() instanceof View)) {
                                        break;
                                    }
                                }
                                supportFragments.clear();
                                if (fragment != null) {
                                    requestManager = retriever.f(fragment);
                                } else {
                                    requestManager = retriever.g(fragmentActivity);
                                }
                            } else {
                                x.a_2<View, android.app.Fragment> platformFragments = retriever.s;
                                platformFragments.clear();
                                retriever.b(activity.getFragmentManager(), platformFragments);
                                View content = activity.findViewById(android.R.id.content);
                                android.app.Fragment fragment = null;
                                for (; !view.equals(content); view = (View) view.getParent()) {
                                    fragment = platformFragments.get(view);
                                    if (fragment != null || !(view.getParent() instanceof View)) {
                                        break;
                                    }
                                }
                                platformFragments.clear();
                                if (fragment == null) {
                                    requestManager = retriever.d(activity);
                                } else {
                                    if (fragment.getActivity() == null) {
                                        throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                                    }
                                    if (!O2.l_2.i()) {
                                        if (fragment.getActivity() != null) {
                                            fragment.getActivity();
                                            retriever.v.getClass();
                                        }
                                        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                        Activity fragmentHost = fragment.getActivity();
                                        boolean visible = fragment.isVisible();
                                        H2.l_2 requestFragment = retriever.h(childFragmentManager, fragment);
                                        requestManager = requestFragment.d;
                                        if (requestManager == null) {
                                            Glide glide = Glide.get(fragmentHost);
                                            H2.a_2 lifecycle = requestFragment.a;
                                            H2.l_2.a_2 treeNode = requestFragment.b;
                                            requestManager = retriever.e.a(glide, lifecycle, treeNode, fragmentHost);
                                            if (visible) {
                                                requestManager.j();
                                            }
                                            requestFragment.d = requestManager;
                                        }
                                    } else {
                                        requestManager = retriever.e(fragment.getActivity().getApplicationContext());
                                    }
                                }
                            }
                        } else {
                            requestManager = retriever.e(view.getContext().getApplicationContext());
                        }
                    }
*/
