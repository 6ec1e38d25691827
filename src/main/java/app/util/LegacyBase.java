package app.util;

// extends BaseFragment3
class LegacyBase extends BaseFragment3{
}
